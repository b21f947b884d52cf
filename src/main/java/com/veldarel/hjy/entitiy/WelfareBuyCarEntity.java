/*
 * Declares the ActiveAndroid table welfare_buy_car with no columns of its own, so each row holds
 * only Model's id.
 */
package com.veldarel.hjy.entitiy;

import com.activeandroid.Model;
import com.activeandroid.annotation.Table;

@Table(name = "welfare_buy_car")
public class WelfareBuyCarEntity extends Model {
}
