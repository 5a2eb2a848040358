package app.demo;

import java.util.ArrayList;

/**
 * Told when the shop dialog closes: the request code and the result object the shop was opened
 * with, and the products bought while it was open.
 */
public interface SelectionHost
{
    void onDialogResult(int requestCode, Object result, ArrayList newOwnedProducts);
}
