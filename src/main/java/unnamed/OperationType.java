/*
 * Selects which kind of batch operation EcpBaseDao's createBuilder creates.
 */
package unnamed;

public enum OperationType {
    INSERT,UPDATE,DELETE;
}
