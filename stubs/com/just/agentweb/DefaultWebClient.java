/*
 * Part of the AgentWeb stand-in (com.just.agentweb is not served by the package registries; see
 * AgentWeb.java). How links to other apps are opened.
 */
package com.just.agentweb;

public class DefaultWebClient {

    public enum OpenOtherPageWays {
        ASK
    }
}
