package com.ixtavio.mobad.template.interactive;

/**
 * What an interactive template is built with (handed to each of its guide views).
 */
public class TemplateParams {
}
