// Stand-in for PermissionsDispatcher 3's runtime interface GrantableRequest: a pending request
// that also carries the action to run once the permissions are granted.
package permissions.dispatcher;

public interface GrantableRequest extends PermissionRequest {

    /** Runs the action that waited for the permissions. */
    void grant();
}
