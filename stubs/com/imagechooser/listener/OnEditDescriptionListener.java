// Stand-in for the imagechooser library (com.imagechooser), which no registry serves. Written
// from the app's calls: what an editing popup hands back, the text typed and the comment it
// belongs to.
package com.imagechooser.listener;

import com.veldarel.hjy.entitiy.ActivityDataEntity;

public interface OnEditDescriptionListener {

    String editDescription();

    ActivityDataEntity postComment();
}
