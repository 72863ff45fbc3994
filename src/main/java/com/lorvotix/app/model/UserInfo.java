package com.lorvotix.app.model;

/**
 * 用户信息类
 *
 */
public class UserInfo {
  public String userName;//用户名
  public String private_code;//私有密钥
  public String password;//密码
  public String nickname;//昵称
  public String realName;//真实姓名
  public String idCode;//身份证
  public String tel;//电话
  public String email;//邮箱
  public String status;

}
