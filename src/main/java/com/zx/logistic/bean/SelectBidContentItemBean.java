/*
 * One bid within a SelectBidContentBean page, stored as eight String fields with plain getters and
 * setters and no validation.
 */
package com.zx.logistic.bean;

public class SelectBidContentItemBean {

	/**
	 * The car, goods and user ids link this bid to other records only by value; nothing here
	 * checks that those records exist.
	 */
	private String biddCarId; // 车辆id
	private String biddGoodsId; // 货源编号
	private String biddId; // 投标id
	/**
	 * Bid amount kept as text; parse it before comparing bids, since string order puts "100"
	 * before "90".
	 */
	private String biddPrice; // 出价
	/**
	 * Bid time is unparsed text, so sorting bids by time needs parsing unless the format is
	 * fixed-width.
	 */
	private String biddTime; // 出价时间
	private String biddUserId; // 投标人用户id
	private String linkMan; // 投标人姓名
	private String userPic; // 投标人图像url

	public String getBiddCarId() {
		return biddCarId;
	}

	public String getBiddGoodsId() {
		return biddGoodsId;
	}

	public String getBiddId() {
		return biddId;
	}

	public String getBiddPrice() {
		return biddPrice;
	}

	public String getBiddTime() {
		return biddTime;
	}

	public String getBiddUserId() {
		return biddUserId;
	}

	public String getLinkMan() {
		return linkMan;
	}

	public String getUserPic() {
		return userPic;
	}

	public void setBiddCarId(String biddCarId) {
		this.biddCarId = biddCarId;
	}

	public void setBiddGoodsId(String biddGoodsId) {
		this.biddGoodsId = biddGoodsId;
	}

	public void setBiddId(String biddId) {
		this.biddId = biddId;
	}

	public void setBiddPrice(String biddPrice) {
		this.biddPrice = biddPrice;
	}

	public void setBiddTime(String biddTime) {
		this.biddTime = biddTime;
	}

	public void setBiddUserId(String biddUserId) {
		this.biddUserId = biddUserId;
	}

	public void setLinkMan(String linkMan) {
		this.linkMan = linkMan;
	}

	public void setUserPic(String userPic) {
		this.userPic = userPic;
	}

}
