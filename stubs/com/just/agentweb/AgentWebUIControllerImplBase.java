/*
 * Part of the AgentWeb stand-in (com.just.agentweb is not served by the package registries; see
 * AgentWeb.java). The UI controller the app extends with its own main-frame error handling.
 */
package com.just.agentweb;

public abstract class AgentWebUIControllerImplBase extends AbsAgentWebUIController {
}
