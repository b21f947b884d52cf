/*
 * Declares no members of its own, so all its state and behaviour come from BaseEntity.
 */
package com.veldarel.hjy.entitiy;

public class Pm9Entity extends BaseEntity {
}
