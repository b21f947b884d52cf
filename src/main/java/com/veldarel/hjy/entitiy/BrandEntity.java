/*
 * Adds nothing, and holds only BaseEntity's code, message and request fields.
 */
package com.veldarel.hjy.entitiy;

public class BrandEntity extends BaseEntity {
}
