/*
 * A Serializable type with no fields or methods, so serializing one writes no data beyond its
 * class.
 */
package com.veldarel.hjy.entitiy;

import java.io.Serializable;

public class Pm9HistoryDataEntity implements Serializable {
}
