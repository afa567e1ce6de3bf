package com.briderix.health.jotno.model;

/**
 * One row of the medical history checklist: the option's code, its text and whether it is ticked.
 */
public class DialogModel
{
    private String code,code_desc;
    private boolean check;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getCode_desc() {
        return code_desc;
    }

    public void setCode_desc(String code_desc) {
        this.code_desc = code_desc;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }
}
