// Stand-in for the permission-request library's result callback (XXPermissions' OnPermissionCallback, mangled d.j.a.f_2).
// b(...) means GRANTED, a(...) means DENIED. Worked out from the callers: FileImportCallback copies the
// shared file in b() and toasts "没有权限" in a(); DenyClickListener/CancelClickListener/GoSettingsListener
// (the "refuse" buttons) call a(); SdcardPermissionListener starts the services in b() and records
// refuse_sdcard=true in a().
package d.j.a;

import java.util.List;

public interface f_2 {

    /** Denied: the permissions that were refused; never = the user ticked "don't ask again". */
    void a(List<String> permissions, boolean never);

    /** Granted: the permissions that were granted; all = every requested permission is granted. */
    void b(List<String> permissions, boolean all);
}
