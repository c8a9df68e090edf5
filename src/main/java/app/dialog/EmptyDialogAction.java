/*
 * DialogAction whose confirm and cancel callbacks do nothing.
 */
package app.dialog;

public class EmptyDialogAction implements CustomAlertDialog.DialogAction {

    @Override
    public void onConfirm() {

    }

    @Override
    public void onCancel() {

    }
}
