// Stand-in for Umeng social's SocializeEntity (not the real library): handed to share and sign-out
// listeners; the stand-in keeps nothing in it.
package com.umeng.socialize.bean;

public class SocializeEntity {
}
