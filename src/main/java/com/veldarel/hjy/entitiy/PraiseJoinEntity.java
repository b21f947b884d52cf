package com.veldarel.hjy.entitiy;

/** A user who praised a post, as the praise-user list reads it. */
public class PraiseJoinEntity extends Praiseuser {
}
