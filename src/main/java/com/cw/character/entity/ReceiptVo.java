/*
 * Splits receipt rows into students without a receipt and students with one. Each list stays null
 * until set.
 */
package com.cw.character.entity;

import java.util.List;

public class ReceiptVo {

    List<ReceiptBean> noReceipt;
    List<ReceiptBean> receipted;

    public List<ReceiptBean> getNoReceipt() {
        return noReceipt;
    }

    public void setNoReceipt(List<ReceiptBean> noReceipt) {
        this.noReceipt = noReceipt;
    }

    public List<ReceiptBean> getReceipted() {
        return receipted;
    }

    public void setReceipted(List<ReceiptBean> receipted) {
        this.receipted = receipted;
    }
}
