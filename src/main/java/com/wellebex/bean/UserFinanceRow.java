/*
 * Holds a user's finance account: card and identity strings, deposit and several balances,
 * application and payment dates, and status codes for the platform fee, withdrawal, refund and
 * user review. It is Parcelable so one row can be passed between Android components. A Parcel
 * stores no field names, so writeToParcel and the Parcel constructor must handle the same fields
 * in the same order; any mismatch shifts every later value. The nested key/value statuses travel
 * as Parcelables themselves.
 */
package com.wellebex.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class UserFinanceRow implements Parcelable {

	/**
	 * Covers the card, identity, date, deposit and balance fields plus status and functionStatus.
	 * It leaves out the fee, withdrawal, refund, userStatus and financeStatus fields.
	 */
	@Override
	public String toString() {
		return "UserFinanceRow [applyDate=" + applyDate
				+ ", applyFunctionDate="+ applyFunctionDate + ", bankCard="
				+ bankCard + ", cardName=" + cardName + ", chineseName="
				+ chineseName + ", expectDate=" + expectDate
				+ ", functionStatus=" + functionStatus + ", idCard=" + idCard
				+ ", payDate=" + payDate + ", status=" + status
				+ ", allBalance=" + allBalance + ", applyBalance="
				+ applyBalance + ", cardType=" + cardType + ", deposit="
				+ deposit + ", id=" + id + ", usableBalance=" + usableBalance
				+ ", userId=" + userId + "]";
	}

	/**
	 * Reads fields in exactly the order writeToParcel writes them, so a new field must be added at
	 * the same position in both methods.
	 */
	protected UserFinanceRow(Parcel in) {
		applyDate = in.readString();
		applyFunctionDate = in.readString();
		bankCard = in.readString();
		cardName = in.readString();
		chineseName = in.readString();
		expectDate = in.readString();
		// The class loader lets readParcelable find UserFinanceFunctionStatus's CREATOR; a null
		// written by writeParcelable comes back as null.
		functionStatus = in.readParcelable(UserFinanceFunctionStatus.class
				.getClassLoader());
		idCard = in.readString();
		payDate = in.readString();
		allBalance = in.readDouble();
		applyBalance = in.readDouble();
		cardType = in.readInt();
		deposit = in.readDouble();
		id = in.readInt();
		usableBalance = in.readDouble();
		userId = in.readString();
		payPlatformFeeDate = in.readString();
		// Booleans travel as one byte: 1 for true and 0 for false. Any nonzero byte reads back as
		// true.
		platformFee = in.readByte() != 0;
		ccbPoundageStatus = in.readString();
        withdrawalMethod = in.readInt();
        isDepositRefund = in.readByte() != 0;
        refundStatus = in.readInt();
        withdrawableBalance = in.readDouble();
        userStatus = in.readInt();
        displayPlatformFeePayButton = in.readByte() != 0;
        financeStatus = in.readParcelable(FinanceStatus.class.getClassLoader());
	}

	/**
	 * Android looks up this static CREATOR by name when unparceling; newArray supplies arrays of
	 * the requested size.
	 */
	public static final Creator<UserFinanceRow> CREATOR = new Creator<UserFinanceRow>() {
		@Override
		public UserFinanceRow createFromParcel(Parcel in) {
			return new UserFinanceRow(in);
		}

		@Override
		public UserFinanceRow[] newArray(int size) {
			return new UserFinanceRow[size];
		}
	};

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(applyDate);
		dest.writeString(applyFunctionDate);
		dest.writeString(bankCard);
		dest.writeString(cardName);
		dest.writeString(chineseName);
		dest.writeString(expectDate);
		// Passes flags through so the nested Parcelable is written under the same flags.
		dest.writeParcelable(functionStatus, flags);
		dest.writeString(idCard);
		dest.writeString(payDate);
		dest.writeDouble(allBalance);
		dest.writeDouble(applyBalance);
		dest.writeInt(cardType);
		dest.writeDouble(deposit);
		dest.writeInt(id);
		dest.writeDouble(usableBalance);
		dest.writeString(userId);
		dest.writeString(payPlatformFeeDate);
		dest.writeByte((byte) (platformFee ? 1 : 0));
		dest.writeString(ccbPoundageStatus);
        dest.writeInt(withdrawalMethod);
        dest.writeByte((byte) (isDepositRefund ? 1 : 0));
        dest.writeInt(refundStatus);
        dest.writeDouble(withdrawableBalance);
        dest.writeInt(userStatus);
        dest.writeByte((byte) (displayPlatformFeePayButton ? 1 : 0));
        dest.writeParcelable(financeStatus, flags);
	}

	public String userId;//用户id

	public String payPlatformFeeDate;//支付平台服务费的时间

    public boolean platformFee;//平台服务费是否已支付
    public String ccbPoundageStatus;//手续费是否已扣取
    public int withdrawalMethod;//提取方式。1:用于保证款解冻;2:用于提取可用余额;3:用于抵消平台服务费

    public boolean isDepositRefund;//保证金是否已经退款申请，用来当退保证金时按钮显示置灰用
    public int refundStatus;//退申请状态，1:退款申请中，2已通过，3未通过
    public double withdrawableBalance;//可提现余额

    public int userStatus;//用户状态，1:待确认，2：未通过，3：已通过，4：已回款，5：已充值申请，6：拒绝充值

    public boolean displayPlatformFeePayButton;//按钮显示 （底层）

    public FinanceStatus financeStatus;

    /**
     * Uses the same two-string layout as UserFinanceFunctionStatus, written and read key first, so
     * it can be nested with writeParcelable and readParcelable.
     */
    public static class FinanceStatus implements Parcelable {
        public String key;
        public String value;


        protected FinanceStatus(Parcel in) {

            key = in.readString();
            value = in.readString();

        }

        public static final Creator<FinanceStatus> CREATOR = new Creator<FinanceStatus>() {
            @Override
            public FinanceStatus createFromParcel(Parcel in) {
                return new FinanceStatus(in);
            }

            @Override
            public FinanceStatus[] newArray(int size) {
                return new FinanceStatus[size];
            }
        };


        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(key);
            dest.writeString(value);
        }
    }
    /**
     * Neither written nor read by the parcel methods, so a row rebuilt from a Parcel has status
     * null.
     */
    public UserFinanceStatus status;
    public String applyDate;// 申请流水日期
    // 押金可以申请的日期
    public String applyFunctionDate;
    // 银行卡号
    public String bankCard;
    // 卡名
    public String cardName;
    // 中文名
    public String chineseName;

    // 押金可以退还的日期
    public String expectDate;
    public UserFinanceFunctionStatus functionStatus;

    public String idCard;

    // 保证金到账日期
    public String payDate;

    // 银行卡类型，1为建行，2为工行
    public int cardType;
    public double deposit;
    public int id;
    // 账户总余额
    public double allBalance;
    // 可提取金额
    public double applyBalance;
    // 可用余额
    public double usableBalance;
}
