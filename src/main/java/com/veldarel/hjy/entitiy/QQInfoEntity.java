/*
 * Declares an empty class with no fields or methods.
 */
package com.veldarel.hjy.entitiy;

public class QQInfoEntity {

}
