/*
 * Wraps one Realm instance, opened from the default configuration in the constructor and closed by
 * releaseRealm, and offers write helpers that each run inside executeTransaction plus read helpers
 * over the stored BatchBean rows. The existence checks load every BatchBean through findAll and
 * compare fields in Java, while deleteByExpressNum and deleteNotContainData first narrow the rows
 * with a RealmQuery. getExpressInfo flattens all stored batches into one delimited string. Every
 * method goes through the same realm field, so calls must come before releaseRealm and from the
 * thread that built the helper, since a Realm instance is confined to its thread.
 */
package com.wellebex.common.sqlite;

import com.wellebex.express.speed.batch.bean.BatchBean;
import com.wellebex.express.speed.batch.bean.BatchResponseBean;

import io.realm.Realm;
import io.realm.RealmModel;
import io.realm.RealmObject;
import io.realm.RealmQuery;
import io.realm.RealmResults;

import java.util.Iterator;
import java.util.List;

/**
 * realm 数据库帮助类
 */
public class RealmHelper {
    /**
     * Shared by every method; opened in the constructor and kept open until releaseRealm.
     */
    private Realm realm;

    public RealmHelper() {
        realm = Realm.getDefaultInstance();
    }

    public Realm getRealm() {
        return realm;
    }

    /**
     * 插入实体
     *
     * @param t
     * @param <T>一般为RealmObject
     */  //使用copyToRealmOrUpdate更新依赖于实体有主键的定义，否则使用copyToRealm
    public <T extends RealmObject> void insert(final T t) {

        // The transaction commits when execute returns and is cancelled if it throws;
        // copyToRealmOrUpdate requires the model to declare a primary key.
        realm.executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                //当realm里面的数据有id相同的将会给更新掉，当realm里面没有有id相同的将会newkey进行一次Create操作
                realm.copyToRealmOrUpdate(t);
            }
        });
    }

    /**
     * 更新batchbe
     *
     * @param batchBean
     * @param expressNum
     * @param tel
     */
    public void updateBatchItem(final BatchBean batchBean, final String expressNum, final String tel,
                                final String locationElectron, final String tag, final boolean isModify) {
        // The setters run inside execute because changing a managed bean is only allowed in a
        // write transaction; the bean is then upserted by its primary key.
        realm.executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                batchBean.realmSet$expressNum(expressNum);
                batchBean.realmSet$tel(tel);
                batchBean.realmSet$isModify(isModify);
                batchBean.realmSet$positionCode(locationElectron);
                batchBean.realmSet$spec(tag);
                realm.copyToRealmOrUpdate(batchBean);
            }
        });
    }

    /**
     * Same as the six-argument overload but leaves isModify unchanged; the parameter order here is
     * tag before locationElectron, the reverse of the other overload, so callers must pass them in
     * this order.
     */
    public void updateBatchItem(final BatchBean batchBean, final String expressNum, final String tel,
                                final String tag, final String locationElectron) {
        realm.executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                batchBean.realmSet$expressNum(expressNum);
                batchBean.realmSet$tel(tel);
                batchBean.realmSet$positionCode(locationElectron);
                batchBean.realmSet$spec(tag);
                realm.copyToRealmOrUpdate(batchBean);
            }
        });
    }

    /**
     * 查找所有
     *
     * @param <T>
     * @return
     */
    public <T extends RealmModel> RealmResults<T> findAll(Class<T> clazz) {
        // Returns a live, lazily loaded result set tied to this helper's realm, usable only while
        // the realm is open.
        return realm.where(clazz).findAll();
    }

    /**
     * 是否存在发件点
     *
     * @return
     */
    public boolean hasBatch() {
        // True when at least one BatchBean row is stored.
        return findAll(BatchBean.class).size() != 0;
    }

    /**
     * 判断此发件单号是否已添加
     *
     * @param batchBean
     * @return
     */
    public boolean isBatchExist(BatchBean batchBean) {
        // Scans every row and stops at the first whose expressNum equals the given bean's.
        RealmResults<BatchBean> results = findAll(BatchBean.class);
        for (BatchBean item : results) {
            if (item.realmGet$expressNum().equals(batchBean.realmGet$expressNum())) return true;
        }
        return false;
    }


    /**
     * 验证发件号是否已存在
     *
     * @param expressNum
     * @return
     */
    public boolean isExpressNumExist(String expressNum) {

        // This exact number is always reported as not existing, so it can be added again; any
        // other value falls through to the scan.
        if (expressNum.equals("2014080656301"))
            return false;

        boolean exist = false;
        RealmResults<BatchBean> results = findAll(BatchBean.class);
        for (BatchBean item : results) {
            if (item.realmGet$expressNum().equals(expressNum)) {
                exist = true;
                break;
            }
        }
        return exist;
    }

    /**
     * 验证电话号码是否已存在
     *
     * @param phone
     * @return
     */
    public boolean isPhoneExist(String phone) {
        // Compares tel exactly as stored, so a number with dashes does not match the same digits
        // without them; getExpressInfo strips dashes only on output.
        RealmResults<BatchBean> results = findAll(BatchBean.class);
        for (BatchBean item : results) {
            if (item.realmGet$tel().equals(phone)) return true;
        }
        return false;
    }

    /**
     * 根据位置删除
     *
     * @param clazz
     * @param <T>
     */
    public <T extends RealmModel> void deletePosition(Class<T> clazz, final int position) {
        // position is an index into this unsorted findAll result, so it must refer to the same
        // order the caller read from findAll.
        final RealmResults<T> all = findAll(clazz);

        realm.executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                all.deleteFromRealm(position);
            }
        });
    }

    /**
     * 根据快件号码删除
     *
     * @param expressNum
     */
    public void deleteByExpressNum(final String expressNum) {

        // The query is built before the transaction; inside, only the first row with this number
        // is deleted, so if two rows share it the other stays.
        final RealmResults<BatchBean> all = findBatchBeanByExpressNum(expressNum).findAll();
        realm.executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                for (BatchBean item : all) {
                    if (item.realmGet$expressNum().equals(expressNum)) {
                        item.deleteFromRealm();
                        break;
                    }
                }
            }
        });
    }

    /**
     * 寻找快件号码
     *
     * @param expressNum
     * @return
     */
    public RealmQuery<BatchBean> findBatchBeanByExpressNum(String expressNum) {
        // The string must match the BatchBean field name; equalTo compares case-sensitively by
        // default.
        return findAll(BatchBean.class).where().equalTo("expressNum", expressNum);
    }

    /**
     * 删除指定的批次item
     *
     * @param batchBean
     */
    public void deleteBatchItem(final BatchBean batchBean) {
        // batchBean must be a managed object read from this realm for deleteFromRealm to work.
        realm.executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                batchBean.deleteFromRealm();
            }
        });
    }

    /**
     * 删除全部
     *
     * @param clazz
     */
    public <T extends RealmModel> void deleteAll(Class<T> clazz) {
        // Removes every row of the class in one transaction; an empty result deletes nothing.
        final RealmResults<T> all = findAll(clazz);

        realm.executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                all.deleteAllFromRealm();
            }
        });
    }

    /**
     * 获取发件信息
     *
     * @return
     */
    public String getExpressInfo() {
        // Each batch becomes expressNum@tel@positionCode@spec@supportD2DService with dashes
        // removed from tel, and records are joined by commas with none after the last, so rows A
        // and B give "A…,B…"; an empty table returns an empty string.
        StringBuilder sb = new StringBuilder();
        RealmResults<BatchBean> results = findAll(BatchBean.class);
        if (results.size() != 0) {
            int size = results.size();
            for (int i = 0; i < size; i++) {
                BatchBean batch = results.get(i);
                sb.append(i != size - 1 ? String.format("%s@%s@%s@%s@%s,", batch.realmGet$expressNum(), batch.realmGet$tel().replace("-", ""),
                        batch.realmGet$positionCode(), batch.realmGet$spec(), batch.realmGet$supportD2DService()) :
                        String.format("%s@%s@%s@%s@%s", batch.realmGet$expressNum(), batch.realmGet$tel().replace("-", ""),
                                batch.realmGet$positionCode(), batch.realmGet$spec(), batch.realmGet$supportD2DService()));
            }
        }
        return sb.toString();
    }

    /**
     * 销毁
     */
    public void releaseRealm() {
        // After this the helper cannot be used, and results returned earlier by findAll become
        // invalid.
        if (realm != null) realm.close();
    }

    /**
     * 删除不在列表中的batch
     *
     * @param batchlist
     */
    public void deleteNotContainData(final List<BatchResponseBean.DataBean> batchlist) {
        final RealmResults<BatchBean> old = findAll(BatchBean.class);
        realm.executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                // Each notEqualTo is ANDed onto the query, so what remains are rows whose
                // expressNum differs from every server number; with an empty batchlist no
                // condition is added and every row is deleted.
                RealmQuery<BatchBean> where = old.where();
                for (BatchResponseBean.DataBean item : batchlist) {
                    where = where.notEqualTo("expressNum", item.expressNo);
                }
                RealmResults<BatchBean> batchBeens = where.findAll();
                batchBeens.deleteAllFromRealm();
            }
        });
    }

    /**
     * 发件全部不算作导入后未修改
     */
    public void setAllNotModify() {
        // Clears isModify on every stored row; the items are already managed, so
        // copyToRealmOrUpdate writes them back as the same rows.
        final RealmResults<BatchBean> all = findAll(BatchBean.class);
        realm.executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                for (BatchBean item : all) {
                    item.realmSet$isModify(false);
                    realm.copyToRealmOrUpdate(item);
                }
            }
        });
    }

    /**
     * 是否存在未修改的
     *
     * @return
     */
    public boolean hasErrorBatch() {
        // Returns true as soon as any row has isModify false, so right after setAllNotModify this
        // is true whenever the table is not empty.
        RealmResults<BatchBean> results = findAll(BatchBean.class);
        for (BatchBean item : results) {
            if (!item.realmGet$isModify()) {
                return true;
            }
        }
        return false;
    }

}
