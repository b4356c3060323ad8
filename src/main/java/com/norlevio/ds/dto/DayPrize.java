/*
 * Serializable pair of a prize identifier and a prize count. Both are held as strings with no
 * parsing or checks.
 */
package com.norlevio.ds.dto;

import java.io.Serializable;

public class DayPrize implements Serializable {

    private static final long serialVersionUID = -2685976347735095876L;

    private String prizeID = null;
    
    private String prizeTimes = null;

    public String getPrizeID() {
        return prizeID;
    }

    public void setPrizeID(String prizeID) {
        this.prizeID = prizeID;
    }

    public String getPrizeTimes() {
        return prizeTimes;
    }

    public void setPrizeTimes(String prizeTimes) {
        this.prizeTimes = prizeTimes;
    }
    
}
