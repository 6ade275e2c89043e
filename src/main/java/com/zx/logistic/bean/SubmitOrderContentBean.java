/*
 * Empty type with package-level access; an instance carries no data.
 */
package com.zx.logistic.bean;

class SubmitOrderContentBean {
}
