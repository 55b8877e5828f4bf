/*
 * Plain holder for the product reply. Every field, including amount, gameGold and lpoint, is kept
 * as a String. Any numeric use needs parsing by the caller, and a field absent from the reply
 * stays null.
 */
package com.telsalin.sdk.model;

/**
 * The product answer of getProductID.do.
 */
public class QueryProductIDEntity {
    /**
     * Kept as text, so a value such as "0.99" stays exactly as sent, with no floating-point
     * rounding.
     */
    private String amount;
    private String code;
    private String gameGold;
    private String itemCode;
    private String currency;
    /**
     * The name is lower-case throughout, so its accessors are getCoinname and setCoinname.
     */
    private String coinname;
    private String lpoint;

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getGameGold() {
        return gameGold;
    }

    public void setGameGold(String gameGold) {
        this.gameGold = gameGold;
    }

    public String getItemCode() {
        return itemCode;
    }

    public void setItemCode(String itemCode) {
        this.itemCode = itemCode;
    }

    public String getCurrency() {
        return currency;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public String getCoinname() {
        return coinname;
    }

    public void setCoinname(String coinname) {
        this.coinname = coinname;
    }

    public String getLpoint() {
        return lpoint;
    }

    public void setLpoint(String lpoint) {
        this.lpoint = lpoint;
    }
}
