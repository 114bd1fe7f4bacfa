/*
 * Subclasses Gson's TypeToken so the generic type BaseBean is kept at runtime.
 */
package com.wellebex.user.login;

import com.google.gson.reflect.TypeToken;
import com.wellebex.bean.BaseBean;

class BaseBeanTypeToken extends TypeToken<BaseBean> {
}
