/*
 * Wraps a monitoring payload in a response subtype: the outer class holds one public content
 * field, and the nested class carries five public text fields with accessors. Because the nested
 * class is static, it can be created without an outer instance, and content stays null until it is
 * assigned.
 */
package com.zx.logistic.bean;

public class OrderMonitorBean extends BaseResponseBean{
    public OrderMonitorContentBean content;

    public OrderMonitorContentBean getContent() {
        return content;
    }

    public void setContent(OrderMonitorContentBean content) {
        this.content = content;
    }

    public static class OrderMonitorContentBean {

        /**
         * eandw and nands are used as written; the accessors keep each field's spelling, including
         * getVehiclePricture and setVehiclePricture.
         */
        public String eandw;
        public String billId;
        public String plateNumber;
        public String nands;
        public String vehiclePricture;

        public String getEandw() {
            return eandw;
        }

        public void setEandw(String eandw) {
            this.eandw = eandw;
        }

        public String getBillId() {
            return billId;
        }

        public void setBillId(String billId) {
            this.billId = billId;
        }

        public String getPlateNumber() {
            return plateNumber;
        }

        public void setPlateNumber(String plateNumber) {
            this.plateNumber = plateNumber;
        }

        public String getNands() {
            return nands;
        }

        public void setNands(String nands) {
            this.nands = nands;
        }

        public String getVehiclePricture() {
            return vehiclePricture;
        }

        public void setVehiclePricture(String vehiclePricture) {
            this.vehiclePricture = vehiclePricture;
        }
    }
}
