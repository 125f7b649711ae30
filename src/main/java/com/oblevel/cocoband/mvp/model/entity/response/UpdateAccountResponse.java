package com.oblevel.cocoband.mvp.model.entity.response;

/**
 * Answer to an account or profile change: the same code and account payload as a login answer.
 */
public class UpdateAccountResponse extends LogInResponse {
}
