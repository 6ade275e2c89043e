/*
 * One page of OrderItemBean results with count, numRows, page, totalNum and hasNext, each a plain
 * stored value with a direct getter and setter.
 */
package com.zx.logistic.bean;

import java.util.List;

public class OrderContentBean{
    private int count;
    /**
     * hasNext is stored, not derived. The int fields read 0 when never set, so a missing value
     * looks the same as 0.
     */
    private boolean hasNext;
    private List<OrderItemBean> items;
    private int numRows;
    private int page;
    private int totalNum;

    public int getCount(){
      return this.count;
    }
    public boolean isHasNext(){
      return this.hasNext;
    }
    /**
     * Returns the stored list itself, which is null until setItems is called.
     */
    public List<OrderItemBean> getItems(){
      return this.items;
    }
    public int getNumRows(){
      return this.numRows;
    }
    public int getPage(){
      return this.page;
    }
    public int getTotalNum(){
      return this.totalNum;
    }
    public void setCount(int count){
     this.count=count;
    }
    public void setHasNext(boolean hasNext){
     this.hasNext=hasNext;
    }
    public void setItems(List<OrderItemBean> items){
     this.items=items;
    }
    public void setNumRows(int numRows){
     this.numRows=numRows;
    }
    public void setPage(int page){
     this.page=page;
    }
    public void setTotalNum(int totalNum){
     this.totalNum=totalNum;
    }

}
