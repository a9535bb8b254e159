/*
 * Supplies a Workspace on request; how it is found is left to implementers.
 */
package blob.archive;

public interface WorkspaceProvider
{
	Workspace getWorkspace();
}
