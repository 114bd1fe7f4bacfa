/*
 * Holds a user's finance record: balances and deposit as doubles, bank card and identity text,
 * several dates as strings, and two nested key and value status objects.
 */
package com.wellebex.gson;

/**
 * 根据用户查询财务信息
 */
public class UserFinanceRow {
	public String applyDate;// 申请时间
	public String applyFunctionDate;//申请提现日期
	public String bankCard;// 卡号
	public String cardName;// 开户行
	public String chineseName;// 姓名
	public String expectDate;// 汇款时间
	public UserFinanceFunctionStatus  functionStatus;
	public String idCard;// 身份证号
	public String payDate;//交款时间
	/**
	 * At this level status is an object with key and value, unlike the int status of UserFinance,
	 * so the reply must carry an object here.
	 */
	public UserFinanceStatus status;//申请提现状态
	/**
	 * Balances are doubles, so sums such as 0.1 plus 0.2 give 0.30000000000000004. Round for
	 * display and compare with a tolerance.
	 */
	public double allBalance;//整个余额
	public double applyBalance;//申请提现余额
	public int cardType;
	public double deposit;//保证金
	public int id;
	public double usableBalance;	//可用余额
	public String userId;			//用户id
	@Override
	public String toString() {
		return "UserFinanceRow [applyDate=" + applyDate
				+ ", applyFunctionDate=" + applyFunctionDate + ", bankCard="
				+ bankCard + ", cardName=" + cardName + ", chineseName="
				+ chineseName + ", expectDate=" + expectDate
				+ ", functionStatus=" + functionStatus + ", idCard=" + idCard
				+ ", payDate=" + payDate + ", status=" + status
				+ ", allBalance=" + allBalance + ", applyBalance="
				+ applyBalance + ", cardType=" + cardType + ", deposit="
				+ deposit + ", id=" + id + ", usableBalance=" + usableBalance
				+ ", userId=" + userId + "]";
	}
	
	
}
