/*
 * Adds no members and holds only what BaseEntity holds, such as code and message.
 */
package com.veldarel.hjy.entitiy;

public class ActionDiscussEntity extends BaseEntity {
}
