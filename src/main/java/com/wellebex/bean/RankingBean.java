/*
 * Holds one ranking entry, with a nested currUserInfo that has its own goodRate and rank.
 */
package com.wellebex.bean;

public class RankingBean {

    /**
     *      "id": 3518,
     *             "userId": 4,
     *             "totalPoint": 179.0000,
     *             "goodRate": 60,
     *             "total": 1,
     *             "rank": 34
     */
	
	public int id;
	public int userId;
	public String nickname;
	public double totalPoint;
	public int goodRate;
	public int rank;
	public String iconUrl;
	public CurrUserInfo currUserInfo;

	public RankingBean(int userId, String nickname, double totalPoint, int rank, String iconUrl) {
		super();
		this.userId = userId;
		this.nickname = nickname;
		this.totalPoint = totalPoint;
		this.rank = rank;
		this.iconUrl = iconUrl;
	}

	/**
	 * The two constructors differ only in the third parameter. An int argument such as 60 selects
	 * this one and sets goodRate, leaving totalPoint at 0.0. A double such as 179.0 selects the
	 * one above and leaves goodRate at 0.
	 */
	public RankingBean(int userId, String nickname, int goodRate, int rank, String iconUrl) {
		super();
		this.userId = userId;
		this.nickname = nickname;
		this.goodRate = goodRate;
		this.rank = rank;
		this.iconUrl = iconUrl;
	}

    public class CurrUserInfo{
	    public double goodRate;
	    //排名
	    public int rank;
    }
}
