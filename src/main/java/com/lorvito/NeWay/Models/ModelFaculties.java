/*
 * Carries one teacher's details as strings that the constructor sets once and that nothing changes
 * afterwards.
 */
package com.lorvito.NeWay.Models;

/**
 * One teacher of a batch, shown in the faculties list.
 */
public class ModelFaculties {
    private String tbl_teacher_id;
    private String name;
    private String subject;
    private String qualification;
    private String experience;
    private String teacherImage;

    /**
     * Takes six strings in field order. Only name, subject, qualification and image have getters,
     * so the teacher id and experience are held but cannot be read from outside.
     */
    public ModelFaculties(String tbl_teacher_id, String name, String subject, String qualification, String experience, String teacherImage) {
        this.tbl_teacher_id = tbl_teacher_id;
        this.name = name;
        this.subject = subject;
        this.qualification = qualification;
        this.experience = experience;
        this.teacherImage = teacherImage;
    }

    public String getName() {
        return name;
    }

    public String getSubject() {
        return subject;
    }

    public String getQualification() {
        return qualification;
    }

    public String getTeacherImage() {
        return teacherImage;
    }
}
