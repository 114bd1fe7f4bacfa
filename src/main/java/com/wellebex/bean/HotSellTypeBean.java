/*
 * A BaseBean response whose data carries a font-colour code and two background colour strings. It
 * also holds a list of category types, each with an id, a name and a picture URL.
 */
package com.wellebex.bean;

import java.util.List;

public class HotSellTypeBean extends BaseBean {

    public Data data;

    public class Data {

        public String blackOrWhiteFont;//字体颜色 0:白色, 1:黑色
        public String backColor1;
        public String backColor2;
        public List<Type> types;

        public class Type {

            public int typeNewId;
            public String typeNewName;
            public String showPictureUrl;
        }
    }
}
