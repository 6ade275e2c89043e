/*
 * Wraps the list of configuration entries carried by an UpdateVersionBean.
 */
package com.zx.logistic.bean;

import java.util.List;

public class UpdateVersionContentBean {
	
	/**
	 * The field name is capitalised; the setter's sysCfg parameter differs from it only in case.
	 */
	private List<UpdateVersionConfigBean> SysCfg;

	public List<UpdateVersionConfigBean> getSysCfg() {
		return SysCfg;
	}

	public void setSysCfg(List<UpdateVersionConfigBean> sysCfg) {
		SysCfg = sysCfg;
	}

}
