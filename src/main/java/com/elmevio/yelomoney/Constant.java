/*
 * The default is read once, when the class loads, so later changes to the system property leave
 * web unchanged; assigning the field does change it.
 */
package com.elmevio.yelomoney;

public class Constant {

    // The web-service address; the system property yelomoney.web points it at another server.
    public static String web = System.getProperty("yelomoney.web", "http://portal.example/webservices/default.aspx");
}
