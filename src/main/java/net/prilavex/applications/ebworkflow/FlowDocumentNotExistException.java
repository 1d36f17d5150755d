/*
 * Checked exception raised when a flow document, or a document's current node, cannot be found.
 * Each constructor passes its message and arguments on to EBServiceException.
 */
package net.prilavex.applications.ebworkflow;

import net.prilavex.EBServiceException;

public class FlowDocumentNotExistException extends EBServiceException {

    public FlowDocumentNotExistException() {
    }

    public FlowDocumentNotExistException(String message) {
        super(message);
    }

    public FlowDocumentNotExistException(String message, String arg) {
        super(message, arg);
    }

    public FlowDocumentNotExistException(String message, String[] args) {
        super(message, args);
    }
}
