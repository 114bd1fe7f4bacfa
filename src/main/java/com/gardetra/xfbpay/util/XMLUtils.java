/*
 * Converts between string maps and AES-encrypted XML messages. HashMap2XMLStr wraps each non-null
 * map entry in a CDATA element under an xml root, logs the plain and encrypted forms, and returns
 * the AES-encrypted string. parseResult reverses the direction: it decrypts the text, parses it
 * with dom4j, and copies the top-level fields and any replyList records into a PayResult.
 */
package com.gardetra.xfbpay.util;

import android.text.TextUtils;

import com.gardetra.xfbpay.model.PayResult;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import org.dom4j.Document;
import org.dom4j.Element;
import org.dom4j.io.SAXReader;
import org.xml.sax.EntityResolver;
import org.xml.sax.InputSource;

public class XMLUtils {

    /**
     * 将HashMap集合类型 转换成XML字符串，并加密
     *
     * @param params 集合对象
     * @return 加密后的XML字符串
     */
    public static String HashMap2XMLStr(HashMap<String, String> params) {

        StringBuffer sb = new StringBuffer();
        Set set = params.keySet();
        sb.append("<xml>");
        // Elements come out in HashMap iteration order, not insertion order.
        for (Iterator it = set.iterator(); it.hasNext(); ) {
            String key = (String) it.next();
            // Entries with null values produce no element at all.
            if (params.get(key) != null) {
                sb.append("<" + key + "><![CDATA[");
                // 拆分值中的 "]]>"，防止提前结束CDATA段
                sb.append(params.get(key).replace("]]>", "]]]]><![CDATA[>"));
                sb.append("]]></" + key + ">");
            }
        }
        sb.append("</xml>");

        LOG.logI("xml加密前：" + sb.toString());
        LOG.logI("xml加密后：" + AESEncoder.encrypt(sb.toString()));
        return AESEncoder.encrypt(sb.toString());

    }

    /**
     * Line terminators are dropped, so multi-line input comes back as one run-on string. On an
     * IOException the text read so far is returned, and the stream is always closed.
     */
    private static String convertStreamToString(InputStream is) {
        BufferedReader reader = new BufferedReader(new InputStreamReader(is));
        StringBuilder sb = new StringBuilder();
        String line = null;
        try {
            while ((line = reader.readLine()) != null) {
                sb.append(line);
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // 关闭流
            IOUtils.close(is);
        }
        return sb.toString();
    }

    /**
     * 解密并解析支付结果XML。
     *
     * @param content 加密的XML字符串
     * @return 解析结果，内容为空或解析失败时返回null
     */
    public static PayResult parseResult(String content) {

        // Null or empty input returns null before any decryption is attempted.
        if (TextUtils.isEmpty(content)) {
            return null;
        }
        String decrypted = AESEncoder.decrypt(content);

        LOG.logI("解密前的：" + content);
        LOG.logI("解密后的：" + decrypted);

        try {

            InputStream is = new ByteArrayInputStream(decrypted.getBytes("UTF-8"));
            HashMap<String, String> result = new HashMap<String, String>();
            ArrayList<HashMap<String, String>> trades = new ArrayList<HashMap<String, String>>();
            SAXReader saxReader = new SAXReader();
            // 不解析外部实体
            saxReader.setEntityResolver(new EntityResolver() {
                @Override
                public InputSource resolveEntity(String publicId, String systemId) {
                    return new InputSource(new StringReader(""));
                }
            });
            Document doc = saxReader.read(is);
            Element rootE = doc.getRootElement();
            List<Element> element = rootE.elements();
            // Only direct children of the root are examined, and replyList matches in any letter
            // case.
            for (Element e : element) {
                if (e.getName().equalsIgnoreCase("replyList")) {

                    // Each child of replyList becomes one trade map of its own child names to
                    // their text. For example, <replyList><trade><id>1</id></trade></replyList>
                    // yields trades [{id=1}].
                    List<Element> trade = e.elements();
                    for (Element t : trade) {
                        HashMap<String, String> item = new HashMap<String, String>();

                        List<Element> d = t.elements();

                        for (Element j : d) {
                            item.put(j.getName(), j.getText());
                        }
                        trades.add(item);
                    }

                } else {
                    // A repeated element name overwrites the earlier value, so the last one wins.
                    result.put(e.getName(), e.getText());
                }

            }

            PayResult payResult = new PayResult();
            String flag = result.get("flag");
            String msg = result.get("msg");
            // An absent or empty flag or msg leaves that PayResult field unset.
            if (flag != null && !TextUtils.isEmpty(flag))
                payResult.setState(flag);
            if (msg != null && !TextUtils.isEmpty(msg))
                payResult.setMessage(msg);
            // The data map keeps every top-level field, including flag and msg.
            payResult.setData(result);
            payResult.setTrades(trades);
            return payResult;

        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

}
