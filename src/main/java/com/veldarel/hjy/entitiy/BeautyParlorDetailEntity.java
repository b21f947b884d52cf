/*
 * An empty Serializable type outside the BaseEntity hierarchy, with no code or message.
 */
package com.veldarel.hjy.entitiy;

import java.io.Serializable;

public class BeautyParlorDetailEntity implements Serializable {
}
