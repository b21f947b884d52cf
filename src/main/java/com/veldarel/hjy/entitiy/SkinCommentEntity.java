package com.veldarel.hjy.entitiy;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

/**
 * Comment shown for a face score in [min_score, max_score]. Seeded by ReadLocalFile from an asset.
 */
@Table(name = "skin_comment_info")
public class SkinCommentEntity extends Model {

    @Column(name = "min_score")
    private int min_score;

    @Column(name = "max_score")
    private int max_score;

    @Column(name = "comment")
    private String comment;

    public int getMin_score() {
        return min_score;
    }

    public int getMax_score() {
        return max_score;
    }

    public String getComment() {
        return comment;
    }
}
