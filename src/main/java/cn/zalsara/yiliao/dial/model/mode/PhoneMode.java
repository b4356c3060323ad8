/*
 * Lists the supported handsets, each with lowercase manufacturer and model substrings.
 * PhoneManager searches the device's Build strings for these substrings to choose a dialing
 * implementation.
 */
package cn.zalsara.yiliao.dial.model.mode;

/**
 * 手机型号
 */
public enum PhoneMode {

    /**
     * getPhoneMode never tests this entry; it is only the fallback when no other mode matches.
     */
    SINGLEMODE("",""),
    MOTORALA_XT800("motorola","xt800"),
    MOTORALA_XT806("motorola","xt806"),
    MOTORALA_XT882("motorola","xt882"),
    SAMSUNG_I929("samsung","sch-i929"),
    SAMSUNG_I909("samsung","sch-i909"),
    CoolPad5230("yulong","coolpad5230"),
    SAMSUNG_N719("samsung","sch-n719");


    private PhoneMode(String manufacturer,String model)
    {
        this.manufacturer=manufacturer;
        this.model=model;
    }

    public String getManufacturer() {
        return manufacturer;
    }

    public String getModel() {
        return model;
    }

    private String manufacturer;
    private String model;

}
