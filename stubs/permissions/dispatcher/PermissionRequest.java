// Stand-in for PermissionsDispatcher 3's runtime interface PermissionRequest (no served version
// fits the support libraries 27): the callback a rationale dialog answers.
package permissions.dispatcher;

public interface PermissionRequest {

    /** The user agreed: ask the system for the permissions again. */
    void proceed();

    /** The user declined: report the denial. */
    void cancel();
}
