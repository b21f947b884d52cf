/*
 * Empty class with only a no-argument constructor; it carries no data.
 */
package com.veldarel.hjy.entitiy;

public class WeiXinInfoEntity {

    public WeiXinInfoEntity(){

    }

}
