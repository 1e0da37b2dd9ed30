/*
 * Empty public class with no fields, constructors beyond the default, or methods.
 */
package java.anarsoft.trace.agent.bootstrap.event;

public class AbstractBootstrapEvent {
}
