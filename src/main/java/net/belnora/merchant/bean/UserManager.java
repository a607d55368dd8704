/*
 * Keeps the logged-in admin id in one shared instance. The first getInstance call creates it, and
 * later calls return the same object, which holds null until setAdminid is called.
 */
package net.belnora.merchant.bean;

//管理登录用户
public class UserManager {

    private static UserManager instance;

    private String admin_id;

    public static UserManager getInstance(){
        if(instance == null){
            instance = new UserManager();
        }
        return instance;
    }

    public String getAdminid() {
        return admin_id;
    }

    public void setAdminid(String admin_id) {
        this.admin_id = admin_id;
    }
}
