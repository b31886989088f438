package xa

import com.alibaba.android.arouter.facade.template.IProvider
import com.alibaba.android.arouter.launcher.ARouter

/** Looks a service up by its interface through ARouter. */
object ServiceLocator {
    @JvmStatic
    fun get(type: Class<*>): IProvider? = ARouter.getInstance().navigation(type) as IProvider?
}
