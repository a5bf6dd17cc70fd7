package com.app.client.ui.browser;

public abstract class JavaScriptInterface{

    /**
     * show source
     * @param html source html
     */
    public abstract void showSource(String html);

    /**
     * Login Success
     */
    public abstract void loginSuccess(String[] arrayToJson);

    /**
     * Login Failed
     * @param arrayToJson  title and message of the error
     */
    public abstract void loginFailed(String[] arrayToJson);

    /**
     * play sound
     */
    public abstract void playSound(String src);
}
