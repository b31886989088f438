/*
 * Declares a login contract as an ARouter provider tagged with a service path; implementations
 * receive account, password and a map of extra string parameters.
 */
package com.heytap.yoli.commoninterface.login

import com.alibaba.android.arouter.facade.template.IProvider
import com.heytap.yoli.component.app.service.Service

@Service(path = "/login/user_login_provider")
interface ILoginServiceProvider : IProvider {

    /**
     *  用户登录
     *
     *  @param account 账号
     *  @param password 密码
     */
    fun login(account: String, password: String, params: Map<String, String>)
}
