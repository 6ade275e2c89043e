/*
 * One goods listing inside a SearchAnswerGoodsContentBean page, held as thirty String fields with
 * one getter and one setter each. Every value stays text, including times, dates, prices,
 * dimensions and the reply flag, so parsing, number formats and time zones are left to the code
 * that reads the bean. Setters assign without checks, so any field may be null, empty or
 * malformed, and a new instance starts with every field null.
 */
package com.zx.logistic.bean;

public class SearchAnswerGoodsContentItemBean {

	/**
	 * End time kept as unparsed text; comparing it with the current time needs parsing, since
	 * string order matches time order only for a fixed, zero-padded format.
	 */
	private String biddEndTime; // 竞价结束时间
	private String deliveryBegin; // 发货时间
	private String demandVehiStatus; // 车辆状态
	/**
	 * Combined dimension text held beside the separate length, width and height fields; nothing
	 * keeps the two forms in agreement.
	 */
	private String eandw; // 长*宽
	private String goodsId; // 货源编号
	private String goodsName; // 货物名称
	private String goodsType; // 货物种类
	private String havgEvaluation; // 货主平均评分
	private String hdesCounty; // 目的地县id
	private String hdesProvince; // 目的地省id
	private String hdesRegion; // 目的地市id
	/**
	 * Height, length and width are separate strings; no unit or numeric range is enforced.
	 */
	private String height; // 高
	private String hlinkMan; // 货主姓名
	/**
	 * Phone number kept as text, so leading zeros and symbols survive unchanged.
	 */
	private String hmobilPhone; // 货主手机
	private String hsourceCounty; // 始发地县id
	private String hsourceProvince; // 始发地省id
	private String hsourceRegion; // 始发地市id
	private String huserPriceUrl; // 货主头像url
	private String huserType; // 是否VIP用户
	private String hyPic; // 货物图片url
	/**
	 * Flag kept as text rather than a boolean; a check such as "0".equals(isBidd) also returns
	 * false for null, so decide how a missing value counts before testing it.
	 */
	private String isBidd; // 是否有回复过（0为没有，其他为有）
	private String length; // 长
	private String nands; // 始发地到目的地
	private String opId; // 用户编号
	/**
	 * Price stays text, so no rounding or currency handling happens here; parse it before doing
	 * arithmetic.
	 */
	private String price; // 价格
	private String pubDate; // 发布日期
	private String remark; // 备注
	/**
	 * Weight as text, with no unit attached in this class.
	 */
	private String weight; // 载重
	private String width; // 宽
	/**
	 * Unlike the other h-prefixed fields, this one's accessors are gethCommentNum and
	 * sethCommentNum, which keep the lowercase h right after get and set.
	 */
	private String hCommentNum; // 货主评论数

	public String getBiddEndTime() {
		return biddEndTime;
	}

	public String getDeliveryBegin() {
		return deliveryBegin;
	}

	public String getDemandVehiStatus() {
		return demandVehiStatus;
	}

	public String getEandw() {
		return eandw;
	}

	public String getGoodsId() {
		return goodsId;
	}

	public String getGoodsName() {
		return goodsName;
	}

	public String getGoodsType() {
		return goodsType;
	}

	public String getHavgEvaluation() {
		return havgEvaluation;
	}

	public String getHdesCounty() {
		return hdesCounty;
	}

	public String getHdesProvince() {
		return hdesProvince;
	}

	public String getHdesRegion() {
		return hdesRegion;
	}

	public String getHeight() {
		return height;
	}

	public String getHlinkMan() {
		return hlinkMan;
	}

	public String getHmobilPhone() {
		return hmobilPhone;
	}

	public String getHsourceCounty() {
		return hsourceCounty;
	}

	public String getHsourceProvince() {
		return hsourceProvince;
	}

	public String getHsourceRegion() {
		return hsourceRegion;
	}

	public String getHuserPriceUrl() {
		return huserPriceUrl;
	}

	public String getHuserType() {
		return huserType;
	}

	public String getHyPic() {
		return hyPic;
	}

	public String getIsBidd() {
		return isBidd;
	}

	public String getLength() {
		return length;
	}

	public String getNands() {
		return nands;
	}

	public String getOpId() {
		return opId;
	}

	public String getPrice() {
		return price;
	}

	public String getPubDate() {
		return pubDate;
	}

	public String getRemark() {
		return remark;
	}

	public String getWeight() {
		return weight;
	}

	public String getWidth() {
		return width;
	}

	public String gethCommentNum() {
		return hCommentNum;
	}

	public void setBiddEndTime(String biddEndTime) {
		this.biddEndTime = biddEndTime;
	}

	public void setDeliveryBegin(String deliveryBegin) {
		this.deliveryBegin = deliveryBegin;
	}

	public void setDemandVehiStatus(String demandVehiStatus) {
		this.demandVehiStatus = demandVehiStatus;
	}

	public void setEandw(String eandw) {
		this.eandw = eandw;
	}

	public void setGoodsId(String goodsId) {
		this.goodsId = goodsId;
	}

	public void setGoodsName(String goodsName) {
		this.goodsName = goodsName;
	}

	public void setGoodsType(String goodsType) {
		this.goodsType = goodsType;
	}

	public void setHavgEvaluation(String havgEvaluation) {
		this.havgEvaluation = havgEvaluation;
	}

	public void setHdesCounty(String hdesCounty) {
		this.hdesCounty = hdesCounty;
	}

	public void setHdesProvince(String hdesProvince) {
		this.hdesProvince = hdesProvince;
	}

	public void setHdesRegion(String hdesRegion) {
		this.hdesRegion = hdesRegion;
	}

	public void setHeight(String height) {
		this.height = height;
	}

	public void setHlinkMan(String hlinkMan) {
		this.hlinkMan = hlinkMan;
	}

	public void setHmobilPhone(String hmobilPhone) {
		this.hmobilPhone = hmobilPhone;
	}

	public void setHsourceCounty(String hsourceCounty) {
		this.hsourceCounty = hsourceCounty;
	}

	public void setHsourceProvince(String hsourceProvince) {
		this.hsourceProvince = hsourceProvince;
	}

	public void setHsourceRegion(String hsourceRegion) {
		this.hsourceRegion = hsourceRegion;
	}

	public void setHuserPriceUrl(String huserPriceUrl) {
		this.huserPriceUrl = huserPriceUrl;
	}

	public void setHuserType(String huserType) {
		this.huserType = huserType;
	}

	public void setHyPic(String hyPic) {
		this.hyPic = hyPic;
	}

	public void setIsBidd(String isBidd) {
		this.isBidd = isBidd;
	}

	public void setLength(String length) {
		this.length = length;
	}

	public void setNands(String nands) {
		this.nands = nands;
	}

	public void setOpId(String opId) {
		this.opId = opId;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	public void setPubDate(String pubDate) {
		this.pubDate = pubDate;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public void setWeight(String weight) {
		this.weight = weight;
	}

	public void setWidth(String width) {
		this.width = width;
	}

	public void sethCommentNum(String hCommentNum) {
		this.hCommentNum = hCommentNum;
	}

}
