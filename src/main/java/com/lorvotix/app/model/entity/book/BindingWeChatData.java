/*
 * Carries three values about binding: a flag for whether binding has happened, a prompt string and
 * a code string, each with its own getter and setter and no checks.
 */
package com.lorvotix.app.model.entity.book;

public class BindingWeChatData {

    /**
     * Starts as false until setBinded is called.
     */
    private boolean binded;
    private String bindPrompt;
    private String bindCode;

    public boolean getBinded() {
        return binded;
    }

    public void setBinded(boolean binded) {
        this.binded = binded;
    }

    public String getBindPrompt() {
        return bindPrompt;
    }

    public void setBindPrompt(String bindPrompt) {
        this.bindPrompt = bindPrompt;
    }

    public String getBindCode() {
        return bindCode;
    }

    public void setBindCode(String bindCode) {
        this.bindCode = bindCode;
    }
}
