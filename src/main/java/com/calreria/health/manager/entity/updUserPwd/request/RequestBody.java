/*
 * Write-only parameters for a password change: the operator id with the old and new password, each
 * null or 0 until set.
 */
package com.calreria.health.manager.entity.updUserPwd.request;

public class RequestBody {
    private int operId;
    private String oldPassword;
    private String newPassword;

    public void setOperId(int operId) {
        this.operId = operId;
    }

    public void setOldPassword(String oldPassword) {
        this.oldPassword = oldPassword;
    }

    public void setNewPassword(String newPassword) {
        this.newPassword = newPassword;
    }
}
