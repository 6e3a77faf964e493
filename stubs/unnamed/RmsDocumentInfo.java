/* Stand-in for the rights-management SDK wrapper: what it tells of an unprotected document. */
package unnamed;

public class RmsDocumentInfo {
}
