/*
 * Declares no fields or methods, so its instances carry no data.
 */
package com.zx.logistic.bean;

public class AddCarDetailContentBean {

}
