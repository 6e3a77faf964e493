/*
 * Empty subclass that inherits all behavior from DocumentViewExtensionParent unchanged.
 */
package unnamed;

public class DocumentViewExtension extends DocumentViewExtensionParent {

}
